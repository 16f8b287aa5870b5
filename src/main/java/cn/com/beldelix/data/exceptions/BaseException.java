/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package cn.com.beldelix.data.exceptions;

public class BaseException extends RuntimeException {
    public BaseException(String errorMessage) {
        super(errorMessage);
    }
}
