/*
 * Wraps the wearable Controller so that connection state changes, progress and received bytes are
 * forwarded to one FotaCallback, passing received data on only when its second space-separated
 * token is a registered receiver tag.
 */
package app.fota;

import com.mediatek.wearable.Controller;

import java.util.HashSet;

class FotaController extends Controller {

    private FotaCallback callback;

    FotaController(HashSet<String> features, FotaCallback callback) {
        super("[FOTA_UPDATE][FotaController]", 9);

        setReceiverTags(features);
        this.callback = callback;
    }

    @Override
    public void onConnectionStateChange(int state) {
        super.onConnectionStateChange(state);
        callback.dispatchState(state);
    }

    @Override
    protected void onProgress(float progress) {
        callback.onProgress(progress);
    }

    /**
     * 只接收已注册标签返回的信息,其他信息忽略
     * @param data  字节数组
     */
    @Override
    public void onReceive(byte[] data) {
        super.onReceive(data);

        // With input "x fota_type 1", strings[1] is "fota_type", which must be among the tags
        // given to the constructor.
        String[] strings = new String(data).split(" ");

        if(strings.length < 2 || !getReceiverTags().contains(strings[1])){
            return;
        }

        callback.onBytesReceived(data);
    }

}
