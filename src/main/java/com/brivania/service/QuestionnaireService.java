package com.brivania.service;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Opens the questionnaire page with every member of the given JSON as a query parameter.
 */
public class QuestionnaireService {

    private static final QuestionnaireService instance = new QuestionnaireService();

    private QuestionnaireService() {

    }

    public static QuestionnaireService getInstance() {
        return instance;
    }

    public void openQuestion(Activity activity, JSONObject jsonObject) {
        FYServiceWebActivity.open(activity, FYServiceConfig.FY_QUESTIONNAIRE, FYServiceWebActivity.jsonParams(jsonObject));
    }
}
