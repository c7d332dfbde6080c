package TVS;

import java.io.Serializable;
import java.util.ArrayList;

public class LookupResp implements Serializable {
    public Result result = new Result(0, "");
    public ArrayList<DNS> dnsList = new ArrayList<>();
}
