package ljcx.hl.data.model;

/**
 * The SMS code Register/phoneMessage sends back; the screens compare it with what the user types.
 */
public class GetCodeBean {

    private String code;

    public String getCode() {
        return code;
    }
}
