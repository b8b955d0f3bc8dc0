/*
 * Details of one transaction record: its trade number, time, pattern and type, each a String
 * exactly as the server sends it.
 */
package ljcx.hl.data.model;

public class InformationDetailBean {

    private String tradeNumber;
    private String time;
    private String pattern;
    private String type;

    public String getTradeNumber() {
        return tradeNumber;
    }

    public String getTime() {
        return time;
    }

    public String getPattern() {
        return pattern;
    }

    public String getType() {
        return type;
    }
}
