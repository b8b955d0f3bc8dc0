/*
 * One message opened in full: its title, its body in messagematter and its time, all as Strings.
 */
package ljcx.hl.data.model;

public class MessageDetailBean {

    private String messagetitle;
    private String messagematter;
    private String time;

    public String getMessagetitle() {
        return messagetitle;
    }

    public String getMessagematter() {
        return messagematter;
    }

    public String getTime() {
        return time;
    }
}
