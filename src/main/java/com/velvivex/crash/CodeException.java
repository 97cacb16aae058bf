/*
 * Checked exception that carries an integer code next to its message; the message is kept both in
 * the superclass and in errorMessage.
 */
package com.velvivex.crash;

public class CodeException extends Exception
{
    private int code;
    private String errorMessage;

    public CodeException(String msg, int code)
    {
        super(msg);
        this.code = code;
        this.errorMessage = msg;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public int getCode()
    {
        return code;
    }
}
