package com.melrador.kingdate.zhicndga;

/**
 * The outcome of an in-app billing operation: a response code (0 is success; the store's codes are
 * positive, the helper's own are IabHelper.IABHELPER_*) and a message for people.
 */
public class IabResult {
    public int mResponse;
    public String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        } else {
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
