/*
 * Unchecked exception for API errors; the code-based constructor maps every result code to the
 * same fixed message.
 */
package com.bribeza.smap.Net;

/*
自定义异常
*/
public class ApiException extends RuntimeException {

    public ApiException(int resultCode){
        this(getApiExceptionMessage(resultCode));
    }

    public ApiException(String detailMessage){
        super(detailMessage);
    }

    private static String getApiExceptionMessage(int code){
        return "Api出错";
    }
}
