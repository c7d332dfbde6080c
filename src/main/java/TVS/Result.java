package TVS;

import java.io.Serializable;

/** Outcome of a TVS call: code 0 is success. */
public class Result implements Serializable {
    public int code;
    public String message = "";

    public Result(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
