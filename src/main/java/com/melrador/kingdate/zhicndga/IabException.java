package com.melrador.kingdate.zhicndga;

/**
 * Exception thrown when something goes wrong with in-app billing.
 */
public class IabException extends Exception {
    /**
     * The result (error) when the Exception occurs.
     */
    public IabResult mResult;

    /**
     * Constructor that takes the desired result (error) parameter.
     *
     * @param  r     The desired result to be stored in mResult.
     */
    public IabException(IabResult r) {
        // No cause is attached; this delegates to the two-argument constructor.
        this(r, null);
    }

    /**
     * Constructor that takes the desired response code and message parameters.
     *
     *
     * @param  response         Response code when creating IABResult.
     * @param  message     Message when creating IABResult.
     */
    public IabException(int response, String message) {
        // Builds the result from the code and message so that getResult returns both.
        this(new IabResult(response, message));
    }

    /**
     * Constructor that takes the desired result (error) parameter and any Exception that may have
     * occurred.
     *
     * @param  r     The desired result to be stored in mResult.
     * @param  cause The exception that may have been thrown.
     */
    public IabException(IabResult r, Exception cause) {
        // r must not be null: its message is read here, before mResult is assigned.
        super(r.getMessage(), cause);
        mResult = r;
    }

    /**
     * Constructor that takes the desired response result as well as message and error parameters.
     *
     * @param  response         Response code when creating IABResult.
     * @param  message     Message when creating IABResult.
     * @param  cause    The exception that may have been thrown.
     */
    public IabException(int response, String message, Exception cause) {
        // Same as the (IabResult, Exception) constructor, with the result built from the code and
        // message.
        this(new IabResult(response, message), cause);
    }

    /**
     * Getter for an IABResult's results.
     *
     * @return The IABResult's results.
     */
    public IabResult getResult() {
        return mResult;
    }
}
