// Stand-in for the Tencent IM SDK (com.tencent.imsdk; native, remote IM service, not usable here): an element that carries the app's own bytes.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public TIMCustomElem() {
        type = TIMElemType.Custom;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
