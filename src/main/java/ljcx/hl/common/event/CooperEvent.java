package ljcx.hl.common.event;

/**
 * Carries the city picked in CityPickerActivity back to CooperationActivity over EventBus.
 */
public class CooperEvent {

    private final String msg;

    public CooperEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
