// Backend replacement (stands in for the app's server): an error answer, {"code":code,"msg":msg,"data":null}.
package backend;

public class Fail extends RuntimeException {
    public final int code;

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
