package com.brivania.service;

/**
 * Results of the customer service, message and questionnaire calls. Each callback gets an
 * FYResponse whose code is FYResponse.SUCCESS or FYResponse.FAILURE.
 */
public interface FYServiceListener {

    void fysQuestionnaireCallback(FYResponse data);

    void fysInitCallback(FYResponse data);

    void fysConversationCloseCallback(FYResponse data);

    void fysConversationCallback(FYResponse data);

    void fysCloseCallBack(FYResponse data);

    void fysQuestionnaireCloseCallback(FYResponse data);

    void fysServiceCloseCallback(FYResponse data);

    void fysServiceInitCallback(FYResponse data);
}
