/*
 * Exchanges binary frames for the mtk_onekeysos target after a five-field text header; each frame
 * is a code byte, a label byte, a little-endian 16-bit length and a body. h unframes each message
 * and dispatches on the code. 0x12 indications and 0x13 read responses fill entries (key to index
 * to SosEntry), indexValues and indexFlags; 0x14 write responses are only validated, and 0x11 may
 * send a read-all request. A static SosListener, set through setListener, hears state changes,
 * finished reads, unparsable messages and index updates.
 */
package app.sos;

import android.util.Log;

import com.mediatek.wearable.d_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class SosController extends d_2 {

	private static int labelCounter = 0xFF;
	
	private static SosController instance;
	
	private static SosListener listener;
	
	/**
	 * Maps key to a map of index to SosEntry. Keys come from sign-extended bytes, so byte 0x80 is
	 * stored under -128.
	 */
	private HashMap entries = new HashMap();
	
	protected HashMap indexValues = new HashMap();
	
	protected HashMap indexFlags = new HashMap();
	
	/**
	 * Starts at 1, rises once per read request sent from an indication, and falls on each 0x12
	 * message and each 0x13 message that parses.
	 */
	private int pendingCount = 1;
	
	/**
	 * Yields 255, 254, … down to 0 on successive calls; once the counter is negative, every call
	 * returns 0xFF.
	 */
	private static int nextLabel() {
		int i = labelCounter;
		labelCounter = i - 1;
		return i < 0 ? 0xFF : i;
	}
	
	private SosController() {
		super("SOSController", 9);
		HashSet hashset = new HashSet();
		hashset.add("mtk_onekeysos");
		super.l(hashset);
	}

	public static SosController getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new SosController();
			return instance;
		}
	}
	
	public static SosListener getListener() {
		return listener;
	}

	public static void setListener(SosListener sosListener) {
		listener = sosListener;
	}
	
	private void sendReadAll(int key, int index) {
		int label = nextLabel();
		// Frame: code 0x03, label, length 6 as two little-endian bytes, then key, index and the
		// bytes 1 to 4. The header's length field is the whole frame size, 10.
		byte[] data = {0x03, (byte)label, 0x06, 0x00, (byte)key, (byte)index, 0x01, 0x02, 0x03, 0x04};
		Log.i("AppManager/SOSController", "sendReadAll, data = " + 
				Arrays.toString(data)+", key = " + key + ", index = " + index + ", label = " + label);
		// send command
		String header = "onekeysos mtk_onekeysos 0 0 " + data.length + " ";
		i(header, data, true, false, 0);
	}
	
	public void sendReadContact(int key, int index) {
		int label = nextLabel();
		byte[] data = {0x03, (byte)label, 0x04, 0x00, (byte)key, (byte)index, 0x01, 0x02};
		Log.i("AppManager/SOSController", "sendReadContact, data = " + 
				Arrays.toString(data)+", key = " + key + ", index = " + index + ", label = " + label);
		// send command
		String header = "onekeysos mtk_onekeysos 0 0 " + data.length + " ";
		i(header, data, true, false, 0);
	}
	
	/**
	 * The body is key and index bytes, then tagged fields. Tag 1 or 2 carries a two-byte
	 * little-endian length and that many bytes, stored as value or altValue of
	 * entries[key][index]; tag 3 or 4 carries one byte, stored under key. For [5, 1, 1, 3, 0, 'a',
	 * 'b', 'c'], entries[5][1].value becomes "abc". A truncated field or unknown tag throws, and
	 * fields parsed before it stay stored.
	 */
	private void parseReadResponse(byte[] datas) throws SosProtocolException {
		Log.i("AppManager/SOSController", "parseReadResponse, data = " + 
				Arrays.toString(datas));
		if(datas.length < 2) {
			throw new SosProtocolException(this);
		}
		int off = 0;
		// byte key
		byte key = datas[off++];
		// byte index
		byte index = datas[off++];
		while(off < datas.length) {
			byte content = datas[off++];
			HashMap tmp;
			if(content == 0x01 || content == 0x02) {
				if(datas.length - off < 2) {
					throw new SosProtocolException(this);
				}
				// short length
				int length = ((datas[off++] & 0xFF) | ((datas[off++] & 0xFF) << 8));
				if(length > datas.length - off) {
					throw new SosProtocolException(this);
				}
				
				byte[] byteArray = new byte[length];
				System.arraycopy(datas, off, byteArray, 0, length);
				
				tmp = (HashMap) entries.get((int)key);
				if(tmp == null) {
					tmp = new HashMap();
					entries.put((int)key, tmp);
				}
				
				SosEntry se = (SosEntry) tmp.get((int)index);
				if(se == null) {
					se = createEntry();
					tmp.put((int)index, se);
				}
				
				if(content == 0x01) {
					// value
					se.value = new String(byteArray);
				} else {
					// altValue
					se.altValue = new String(byteArray);
				}
				off += length;
				
			} else if(content == 0x03 || content == 0x04) {
				if(off >= datas.length) {
					throw new SosProtocolException(this);
				}
				
				if(content == 0x03) {
					indexValues.put((int)key, (int)datas[off]);
				} else {
					indexFlags.put((int)key, (int)datas[off]);
				} 
				off ++;
				
			} else {
				throw new SosProtocolException(this);
			}
		}
	}

	/**
	 * Accepts three header bytes followed by bytes from 0x01 to 0x04 and throws on anything else;
	 * no state changes.
	 */
	private void parseWriteResponse(byte[] datas) throws SosProtocolException {
		Log.i("AppManager/SOSController", "parseWriteResponse, data = " + 
				Arrays.toString(datas));
		if(datas.length < 3) {
			throw new SosProtocolException(this);
		}
		// key, index and result
		byte key = datas[0];
		byte index = datas[1];
		byte result = datas[2];
		for(int i = 3; i < datas.length; i++) {
			if(datas[i] == 0x01 || datas[i] == 0x02 || datas[i] == 0x03 || datas[i] == 0x04) {
				
			} else {
				throw new SosProtocolException(this);
			}
		}
	}

	/**
	 * Each of total key records is maxIndex + 3 bytes: key, maxIndex index bytes, a max-support
	 * byte and a flag byte. With maxIndex 2 and total 2, records start at offsets 2 and 7 and need
	 * 12 bytes. A record that would run past the end stops parsing, and earlier records are kept.
	 */
	private void parseIndication(byte[] datas) {
		Log.i("AppManager/SOSController", "parseIndication, data = " + 
				Arrays.toString(datas));
		if(datas.length < 2) {
			return;
		}
		int off = 0;
		// byte number of keys
		byte total = datas[off++];
		// byte max index in list
		byte maxIndex = datas[off++];
		// read all relative data every time.
		for(int i = 0; i < total; i++) {
			off = 2 + (maxIndex + 3) * i;
			if(off < 0 || off + Math.max((int)maxIndex, 0) + 3 > datas.length) {
				return;
			}
			// byte key
			byte key = datas[off++];
			// byte[] index
			for(int j = 1; j <= maxIndex; j++) {
				byte index = datas[off++];
				HashMap tmp = (HashMap) entries.get((int)key);
				if(tmp == null) {
					tmp = new HashMap();
					entries.put((int)key, tmp);
				}
				SosEntry se = (SosEntry) tmp.get((int)index);
				if(se == null) {
					se = createEntry();
					tmp.put((int)index, se);
				}
				// A zero index byte stores null at slot j of the key's map; any other value is
				// requested with sendReadContact and counted as pending.
				if(index == 0x00) {
					tmp.put(j, null);
				} else {
					pendingCount++;
					// send index request command
					sendReadContact(key, index);
				}
			}
			// byte maxSupportNumber
			indexValues.put((int)key, (int)datas[off++]);
			// byte
			indexFlags.put((int)key, (int)datas[off]);
		}
	}

	// creates a new entry, may be overridden
	protected SosEntry createEntry() {
		return new SosEntry();
	}
	
	@Override
	public void f(int dialogState) {
		super.f(dialogState);
		SosListener l = getListener();
		if(l != null) {
			l.onStateChanged(dialogState);
		}
	}

	@Override
	public void h(byte[] datas) {
		super.h(datas);
		
		// 1. Check feature
		String str = new String(datas);
		String[] tmp = str.split(" ");
		// checked command style
		if(tmp.length < 2 || !d().contains(tmp[1])) {
			return;
		}
		
		// 2. parse data
		byte[] utf8UnboxingData = null;
		int index = 0, off = 0;
		// The payload starts after the fifth space, so spaces inside the payload are not counted.
		while(off < datas.length) {
			if(index == 5) {
				utf8UnboxingData = new byte[datas.length - off];
				System.arraycopy(datas, off, utf8UnboxingData, 0, utf8UnboxingData.length);
				break;
			} else {
				if(datas[off] == ' ') {
					index ++;
				}
			}
			off ++;
		}
		
		// A frame needs at least code, label and the two length bytes; a shorter frame, or a
		// message without five spaces, is dropped.
		if(utf8UnboxingData == null || utf8UnboxingData.length < 4) {
			return;
		}
		
		int off2 = 0;
		// byte code
		byte code = utf8UnboxingData[off2++];
		// byte label
		int labelNumber = utf8UnboxingData[off2++] & 0xFF;
		Log.i("AppManager/SOSController", "onReceive(), " +
				"datas :" + Arrays.toString(utf8UnboxingData) + ", cmdLabel = " + labelNumber);
		// short length
		int length = ((utf8UnboxingData[off2++] & 0xFF) | ((utf8UnboxingData[off2++] & 0xFF) << 8));
		// Bytes 0x06, 0x00 give length 6; a length longer than the remaining bytes drops the
		// message.
		if(length > utf8UnboxingData.length - off2) {
			return;
		}
		// byte[] array
		byte[] byteArray = new byte[length];
		System.arraycopy(utf8UnboxingData, off2, byteArray, 0, length);
		
		SosListener l = getListener();
		
		switch(code) {
		// 0x03 and 0x04 are the request codes this controller sends itself, so receiving one is
		// only logged.
		case 0x03:
			Log.i("AppManager/SOSController", "onReceive(), error happend, received a read request command.");
			return;
		case 0x04:
			Log.i("AppManager/SOSController", "onReceive(), error happend, received a write request command.");
			return;
		case 0x12:
			parseIndication(byteArray);
			// pending....
			pendingCount --;
			break;
		case 0x13:
			try {
				parseReadResponse(byteArray);
				// pending
				pendingCount --;
				// A parse failure skips both the pendingCount decrement and onReadFinished, and
				// reports the whole raw message instead.
				if(l != null) {
					l.onReadFinished();
				}
			} catch (SosProtocolException e) {
				Log.i("AppManager/SOSController", "unknown command found while parse read pesponse");
				if(l != null) {
					l.onUnknownResponse(datas);
				}
			}
			break;
		case 0x14:
			try {
				parseWriteResponse(byteArray);
			} catch (SosProtocolException e) {
				Log.i("AppManager/SOSController", "unknown command found while parse write pesponse");
				if(l != null) {
					l.onUnknownResponse(datas);
				}
			}
			break;
		case 0x11:
			if(byteArray.length < 4) {
				if(l != null) {
					l.onUnknownResponse(datas);
				}
				break;
			}
			byte reason = byteArray[0];
			byte mode = byteArray[1];
			byte level = byteArray[2];
			byte warningType = byteArray[3];
			// The body bytes are reason, mode, level and warning type; mode 4 calls
			// sendReadAll(warningType, level) before the listener hears reason and mode.
			if(mode == 0x04) {
				sendReadAll(warningType, level);
			}
			if(l != null) {
				l.onIndexUpdated(reason, mode);
			}
			break;
		default:
			if(l != null) {
				l.onUnknownResponse(datas);
			}
			break;
		}
		
	}

	@Override
	public void i(String msg, byte[] datas, boolean beAck, boolean isBoxing, int priority) {
		try {
			super.i(msg, datas, beAck, isBoxing, priority);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
