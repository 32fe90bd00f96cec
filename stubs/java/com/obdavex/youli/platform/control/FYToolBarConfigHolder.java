// Stand-in for the platform SDK's FYToolBarConfigHolder: the switches of the toolbar entries,
// all "0" (off).
package com.obdavex.youli.platform.control;

public class FYToolBarConfigHolder {
    private static final FYToolBarConfigHolder INSTANCE = new FYToolBarConfigHolder();

    private String benefits = "0";
    private String customer = "0";
    private String questionnaire = "0";

    private FYToolBarConfigHolder() {
    }

    public static FYToolBarConfigHolder getInstance() {
        return INSTANCE;
    }

    public String getBenefits() {
        return benefits;
    }

    public String getCustomer() {
        return customer;
    }

    public String getQuestionnaire() {
        return questionnaire;
    }
}
