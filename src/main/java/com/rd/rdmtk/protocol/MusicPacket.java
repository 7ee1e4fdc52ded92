/*
 * Acts on media playback as soon as the packet is built. The int in the third element picks,
 * through MediaKeys, stop (2), play (3), pause (4), volume up (5), volume down (6), previous track
 * (7) or next track (8).
 */
package com.rd.rdmtk.protocol;

import android.content.Context;

import com.rd.rdutils.NumberUtils;
import com.rd.rdutils.music.MediaKeys;

public class MusicPacket extends MtkPacket {
    public MusicPacket(Context context,String[] array) {
        super(PacketType.Music);
        // A null context or an array shorter than three does nothing. Codes outside 2 to 8 fall
        // through the switch with no action.
        if (context == null) {
            return;
        }
        if (array.length < 3) {
            return;
        }
        int num = NumberUtils.parseInt(array[2]);
        switch (num) {
            case 2:
                MediaKeys.stopMedia(context);
                break;
            case 3:
                MediaKeys.playMedia(context);
                break;
            case 4:
                MediaKeys.pauseMedia(context);
                break;
            case 5:
                MediaKeys.volumeUp(context);
                break;
            case 6:
                MediaKeys.volumeDown(context);
                break;
            case 7:
                MediaKeys.previousTrack(context);
                break;
            case 8:
                MediaKeys.nextTrack(context);
                break;
        }
    }
}
