package qrom.component.wup.iplist;

/** Posted on the EventBus once the IP-list engine has started. */
public class IpListReadyEvent {
}
