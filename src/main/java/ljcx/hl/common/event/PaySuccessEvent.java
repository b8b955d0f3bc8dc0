package ljcx.hl.common.event;

/**
 * Posted on EventBus when a WeChat payment succeeds (WXPayEntryActivity); PaymentActivity closes on it.
 */
public class PaySuccessEvent {
}
