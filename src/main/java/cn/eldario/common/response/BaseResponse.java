/*
 * Common base class of the response types here, holding public ID, code, msg, Content and RTN
 * fields and made Serializable for all its subclasses.
 */
package cn.eldario.common.response;

import java.io.Serializable;

public abstract class BaseResponse implements Serializable {

    private static final long serialVersionUID = 5375804597574885028L;
    
    public String ID;
    
    /**
     * Starts at -10000, not 0, until some code assigns a value.
     */
    public int code = -10000;
    
    public String msg;
    
    public String Content;
    
    public String RTN;
    
}
