// Stand-in for the smart-home cloud SDK (com.calverex): message centre: one page of messages
package com.calverex.smart.sdk.bean.message;

import java.util.ArrayList;
import java.util.List;

public class MessageListBean {
    private List<MessageBean> datas = new ArrayList<>();
    private int totalCount;

    public List<MessageBean> getDatas() { return datas; }
    public void setDatas(List<MessageBean> datas) { this.datas = datas; }
    public int getTotalCount() { return totalCount; }
    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
}
