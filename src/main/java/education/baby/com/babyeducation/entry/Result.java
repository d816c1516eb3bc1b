/*
 * Generic wrapper pairing a result code and message with a typed Data payload.
 */
package education.baby.com.babyeducation.entry;

/**
 * 资料的实体类
 *
 * @param <T>
 */
public class Result<T> {

    public int ResultCode;
    public String ResultMessage;

    public T Data;



}
