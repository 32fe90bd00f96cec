package com.obdavex.txca.example;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Android starts the app, then the engine's calls are read from the file named by
 * -Dcalls (one a line; blank lines and lines starting with # are passed over), made in order, and
 * each return value, each UnitySendMessage and each new screen or dialog is printed.
 * Run: mvn -B test -Dtest=StartExample -Dcalls=example/sample.txt
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        Engine.start();
        print();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/sample.txt")), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            Object answer = Engine.call(line);
            if (answer != null) {
                System.out.println("returned: " + answer);
            }
            Engine.settle();
            Engine.follow();
            print();
        }
    }

    private static void print() {
        for (String[] m : Engine.messages()) {
            System.out.println("UnitySendMessage: " + Arrays.toString(m));
        }
        String dialog = Engine.newDialog();
        if (dialog != null) {
            System.out.println(dialog);
        }
    }
}
