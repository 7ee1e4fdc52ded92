/*
 * Encodes app data such as time, user profile, reminders, alarms, contacts, weather, notification
 * text and sport records into command frames for a connected device. Apart from two methods that
 * delegate to NordicSettingsManager, every public sender builds a payload and passes it with a
 * type byte and a command byte to sendPacket, sendShortCommand or sendDirect. sendPacket splits
 * payloads longer than 198 bytes. sendFrame then wraps each piece in a six-byte prefix holding
 * flags, a CRC-8 and a length, and hands it to the GattWriteQueue instance. Multi-byte numbers are
 * written high byte first, and the class keeps no state of its own.
 */
package com.rd.rdnordic;

import android.content.Context;
import android.os.Build;

import com.rd.rdnordic.bean.other.NordicAddressBookBean;
import com.rd.rdnordic.bean.other.NordicAutoHeartBean;
import com.rd.rdnordic.bean.other.NordicBreatheSetBean;
import com.rd.rdnordic.bean.other.NordicClockBean;
import com.rd.rdnordic.bean.other.NordicDrinkingBean;
import com.rd.rdnordic.bean.other.NordicNoDisturbingBean;
import com.rd.rdnordic.bean.other.NordicNotifyBean;
import com.rd.rdnordic.bean.other.NordicPhoneSettingBean;
import com.rd.rdnordic.bean.other.NordicPhoneSportBean;
import com.rd.rdnordic.bean.other.NordicSedentaryBean;
import com.rd.rdnordic.bean.other.NordicUserBean;
import com.rd.rdnordic.bean.other.NordicWeatherBean;
import com.rd.rdnordic.ble.Crc8Utils;
import com.rd.rdnordic.ble.GattWriteQueue;
import com.rd.rdnordic.ble.NordicSettingsManager;
import com.rd.rdnordic.utils.CrcUtils;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.NumberUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NordicCommands {

    /**
     * Returns without sending when NumberUtils.isEmptyString reports any of the four strings
     * empty. Both codes are parsed and kept as their low byte. The title length has a single byte,
     * so a title over 255 UTF-8 bytes keeps only the low 8 bits of its length. Example: a 3-byte
     * title and 11 bytes of content give a 17-byte payload under type 3, command 67.
     */
    public static void sendContactInfo(String firstCode, String secondCode, String content, String title) {
        if (NumberUtils.isEmptyString(firstCode) || NumberUtils.isEmptyString(secondCode) || NumberUtils.isEmptyString(content) || NumberUtils.isEmptyString(title)) {
            return;
        }
        byte[] contentBytes = content.getBytes(StandardCharsets.UTF_8);
        byte[] titleBytes = title.getBytes(StandardCharsets.UTF_8);
        // layout: two codes, title length, title, content
        byte[] mBytes = new byte[titleBytes.length + 3 + contentBytes.length];
        mBytes[0] = (byte) NumberUtils.toInt(firstCode);
        mBytes[1] = (byte) NumberUtils.toInt(secondCode);
        mBytes[2] = (byte) titleBytes.length;
        System.arraycopy(titleBytes, 0, mBytes, 3, titleBytes.length);
        System.arraycopy(contentBytes, 0, mBytes, titleBytes.length + 3, contentBytes.length);
        sendPacket((byte) 3, (byte) 67, mBytes);
    }

    /**
     * Returns without sending for an empty list. Each day's slot is ordered minimum temperature,
     * maximum temperature, weather status, current temperature, then five zero bytes. Each value
     * keeps only its low byte, so negative temperatures go out as two's-complement bytes. Up to 22
     * days fit one 198-byte payload; 23 or more make sendPacket split the data.
     */
    public static void sendWeatherForecast(List<NordicWeatherBean> mList) {
        if (mList.isEmpty()) return;
        // 9 bytes per day
        byte[] mBytes = new byte[mList.size() * 9];
        for (int i = 0; i < mList.size(); i++) {
            NordicWeatherBean mBean = mList.get(i);
            int day = mBean.getWeatherStatus();
            int day_of = mBean.getTmp();
            int i1 = mBean.getTmpMax();
            int j = mBean.getTmpMin();
            mBytes[i * 9] = (byte) j;
            mBytes[i * 9 + 1] = (byte) i1;
            mBytes[i * 9 + 2] = (byte) day;
            mBytes[i * 9 + 3] = (byte) day_of;
            mBytes[i * 9 + 4] = 0;
            mBytes[i * 9 + 5] = 0;
            mBytes[i * 9 + 6] = 0;
            mBytes[i * 9 + 7] = 0;
            mBytes[i * 9 + 8] = 0;
        }
        sendPacket((byte) 3, (byte) 48, mBytes);
    }

    /**
     * Sends the contact count first and then one packet per contact from a background thread, all
     * under type 3, command 56. Names and numbers are converted once into the names and numbers
     * arrays so the thread can reuse them. The thread also rereads list.size() and shares
     * outputStream, so the list must not change until it finishes. An empty list still sends a
     * count of 0x00 0x00 but starts no thread.
     */
    public static void sendAddressBook(List<NordicAddressBookBean> list) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[][] names = new byte[list.size()][];
        byte[][] numbers = new byte[list.size()][];
        for (int i = 0; i < list.size(); i++) {
            try {
                names[i] = NumberUtils.stringToBytes(list.get(i).getPhoneName());
                numbers[i] = NumberUtils.stringToBytes(list.get(i).getPhoneNumber());
                outputStream.write(names[i]);
                outputStream.write(numbers[i]);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        byte[] bytes = outputStream.toByteArray();
        long crc = CrcUtils.computeCrc32(bytes, 0, outputStream.size());
        // The labelled block lets an IOException skip the count packet, while the per-entry thread
        // below still runs.
        thread:
        {
            try {
                outputStream.reset();
                byte[] bytesOne = new byte[0];
                byte[] count = new byte[0];
                byte[] head = new byte[0];
                outputStream.write(head);
                outputStream.write(bytesOne);
                // Writes the count as two bytes, high first, so 300 contacts give 0x01 0x2C.
                outputStream.write(new byte[]{(byte) (list.size() >> 8), (byte) (list.size() & 0xff)});
                outputStream.write(count);
            } catch (IOException e) {
                e.printStackTrace();
                break thread;
            }
            byte[] bytscomond = outputStream.toByteArray();
            sendPacket((byte) 3, (byte) 56, bytscomond);
        }
        if (list.isEmpty()) return;
        // entries are sent one by one with a short pause between them
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    try {
                        // The pause comes before each entry, so even the first entry waits 100 ms
                        // after the count packet.
                        Thread.sleep(100);
                        outputStream.reset();
                        // Each entry holds its 1-based position as two bytes, the name and number
                        // lengths as one byte each, then the name and number bytes. Entry 1 with a
                        // 4-byte name and an 11-byte number gives 00 01 04 0B followed by 15
                        // bytes.
                        outputStream.write((i + 1) >> 8 & 0xff);
                        outputStream.write((i + 1) & 0xff);
                        byte[] nameTemp = names[i];
                        byte[] numbeTemp = numbers[i];
                        byte[] bytesLen = new byte[2];
                        bytesLen[0] = (byte) nameTemp.length;
                        bytesLen[1] = (byte) numbeTemp.length;
                        outputStream.write(bytesLen);
                        outputStream.write(nameTemp);
                        outputStream.write(numbeTemp);
                        byte[] bytscomond = outputStream.toByteArray();
                        sendPacket((byte) 3, (byte) 56, bytscomond);
                    } catch (IOException | InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public static void sendPairSetting(int platform, int sign) {
        sendPacket((byte) 2, (byte) 5, new byte[]{
                (byte) platform, (byte) sign
        });
    }

    /**
     * Sends nothing itself; it passes the context and settings to the shared NordicSettingsManager
     * instance, and startSettingsManager calls that instance's apply.
     */
    public static void sendPhoneSettingViaManager(Context context, NordicPhoneSettingBean phoneSetting) {
        NordicSettingsManager.getInstance().configure(context, phoneSetting);
    }

    public static void startSettingsManager() {
        NordicSettingsManager.getInstance().apply();
    }

    /**
     * Reads the clock once so that date and time come from the same instant. It relies on
     * formatDate joining year, month and day with '-' and on formatTime joining hour, minute and
     * second with ':'. The last byte is 1 when the phone uses 12-hour time and 0 for 24-hour time.
     */
    public static void sendTimeSync(Context context) {
        long now = System.currentTimeMillis();
        String[] dateParts = DateUtils.formatDate(now).split("-");
        // year is sent as an offset from 2000
        byte year = (byte) (NumberUtils.toInt(dateParts[0]) - 2000);
        byte month = (byte) NumberUtils.toInt(dateParts[1]);
        byte day = (byte) NumberUtils.toInt(dateParts[2]);
        String[] timeParts = DateUtils.formatTime(now).split(":");
        sendPacket((byte) 2, (byte) 4, new byte[]{
                year,
                month,
                day,
                (byte) NumberUtils.toInt(timeParts[0]),
                (byte) NumberUtils.toInt(timeParts[1]),
                (byte) NumberUtils.toInt(timeParts[2]),
                (byte) (!DateUtils.is24HourFormat(context) ? 1 : 0)
        });
    }

    /**
     * Builds a fixed 12-byte payload: language, time unit, bright time and phone system take one
     * byte each, then up to 8 US-ASCII bytes of the language code. A shorter code leaves the rest
     * zero, so "en" fills bytes 4 and 5 and leaves 6 to 11 at 0. A longer code is cut after 8
     * characters, and non-ASCII characters are encoded as '?'.
     */
    public static void sendPhoneSetting(NordicPhoneSettingBean phoneSetting) {
        byte[] mBytes = new byte[12];
        mBytes[0] = (byte) phoneSetting.getLanguage();
        mBytes[1] = (byte) (phoneSetting.getTimeUnit());
        mBytes[2] = (byte) (phoneSetting.getBrightTime());
        mBytes[3] = (byte) phoneSetting.getPhoneSystem();
        byte[] languageBytes = phoneSetting.getLanguageCode().getBytes(StandardCharsets.US_ASCII);
        for (int j = 4; j < 12; j++) {
            int index = j - 4;
            if (index < languageBytes.length) {
                mBytes[j] = languageBytes[index];
            }
        }
        sendPacket((byte) 2, (byte) 3, mBytes);
    }

    /**
     * Sex, age, height and weight each keep only their low byte. The step goal fills the last four
     * bytes from its high part down: a goal of 10000 gives 0, 0, 39, 16, since 10000 / 256 = 39
     * and 10000 % 256 = 16.
     */
    public static void sendUserInfo(NordicUserBean current) {
        sendPacket((byte) 2, (byte) 7, new byte[]{
                (byte) current.getSex(),
                (byte) current.getAge(),
                (byte) current.getHeight_cm(),
                (byte) current.getWeight_kg(),
                (byte) (current.getStep_goal() / (256 * 256 * 256) % 100),
                (byte) (current.getStep_goal() / (256 * 256) % 100),
                (byte) (current.getStep_goal() / (256) % 256),
                (byte) (current.getStep_goal() % 256)});
    }

    /**
     * The interval goes out as a single byte after the enabled flag and the start and end hour and
     * minute.
     */
    public static void sendAutoHeartSetting(NordicAutoHeartBean config) {
        sendPacket((byte) 2, (byte) 14, new byte[]{
                (byte) (config.isCheck() ? 1 : 0),
                (byte) (config.getStartHours()),
                (byte) (config.getStartMinutes()),
                (byte) (config.getEndHours()),
                (byte) (config.getEndMinutes()),
                (byte) config.getTimeInterval()
        });
    }

    /**
     * Returns without sending if there are no times. The payload is the enabled flag followed by
     * an hour and minute pair per time, so three times give 1 + 2 * 3 = 7 bytes.
     */
    public static void sendBreatheSetting(NordicBreatheSetBean config) {
        if (config.getList().isEmpty()) return;
        byte[] mByte = new byte[1 + 2 * config.getList().size()];
        mByte[0] = (byte) (config.isCheck() ? 1 : 0);
        for (int i = 0; i < config.getList().size(); i++) {
            NordicBreatheSetBean.Data data = config.getList().get(i);
            mByte[i * 2 + 1] = (byte) data.getHour();
            mByte[i * 2 + 2] = (byte) data.getMinute();
        }
        sendPacket((byte) 2, (byte) 21, mByte);
    }

    /**
     * Five bytes under type 2, command 8: enabled flag, start hour, start minute, end hour, end
     * minute.
     */
    public static void sendNoDisturbingSetting(NordicNoDisturbingBean config) {
        sendPacket((byte) 2, (byte) 8, new byte[]{
                (byte) (config.isCheck() ? 1 : 0),
                (byte) (config.getStartHours()),
                (byte) (config.getStartMinutes()),
                (byte) (config.getEndHours()),
                (byte) (config.getEndMinutes())
        });
    }

    /**
     * The interval is split into a high and a low byte by /256 and %256, so 90 gives 0, 90 and 300
     * gives 1, 44. The other fields take one byte each.
     */
    public static void sendDrinkingSetting(NordicDrinkingBean config) {
        sendPacket((byte) 2, (byte) 13, new byte[]{
                (byte) (config.isCheck() ? 1 : 0),
                (byte) (config.getStartHours()),
                (byte) (config.getStartMinutes()),
                (byte) (config.getEndHours()),
                (byte) (config.getEndMinutes()),
                (byte) config.getWeeks(),
                (byte) (config.getTimeInterval() / 256),
                (byte) (config.getTimeInterval() % 256)
        });
    }

    /**
     * Only the start and end hours are sent, with no minutes. Warn time and warn step each take
     * two bytes, high first, so a warn step of 500 becomes 1, 244.
     */
    public static void sendSedentarySetting(NordicSedentaryBean config) {
        sendPacket((byte) 2, (byte) 12, new byte[]{
                (byte) (config.isCheck() ? 1 : 0),
                (byte) (config.getStartHours()),
                (byte) (config.getEndHours()),
                (byte) config.getWeeks(),
                (byte) (config.getWarnTime() / 256),
                (byte) (config.getWarnTime() % 256),
                (byte) (config.getWarnStep() / 256),
                (byte) (config.getWarnStep() % 256)
        });
    }

    public static void sendModeSetting(int mode) {
        sendPacket((byte) 2, (byte) 15, new byte[]{
                (byte) mode
        });
    }

    public static void sendOptionSetting(int option) {
        sendPacket((byte) 2, (byte) 10, new byte[]{
                (byte) option
        });
    }

    /**
     * Uses type 4, unlike the type 2 of the one-byte mode and option settings above.
     */
    public static void sendStateSetting(boolean isCheck) {
        sendPacket((byte) 4, (byte) 17, new byte[]{
                (byte) (isCheck ? 1 : 0)
        });
    }

    /**
     * Writes the list size as one byte, then 5 bytes for each of at most the first five clocks:
     * hour, minute, weeks plus 128, label and enabled flag. Positions past the end of the list add
     * nothing, so two clocks give 1 + 2 * 5 = 11 bytes. With more than five clocks, only five
     * entries follow, but the count byte still holds the full size.
     */
    public static void sendClockList(ArrayList<NordicClockBean> list) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(new byte[]{
                    (byte) list.size(),
            });
            for (int j = 0; j < 5; j++) {
                if (j < list.size()) {
                    NordicClockBean mNordicClockBean = list.get(j);
                    bos.write(new byte[]{
                            (byte) mNordicClockBean.getHours(),
                            (byte) (mNordicClockBean.getMinutes()),
                            (byte) (mNordicClockBean.getWeeks() + 128),
                            (byte) (mNordicClockBean.getClockLabel()),
                            (byte) (mNordicClockBean.isClockCheck() ? 1 : 0),
                    });
                } else {
                    bos.write(new byte[]{});
                }

            }
            byte[] bytsComond = bos.toByteArray();
            sendPacket((byte) 2, (byte) 11, bytsComond);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 0 sends command 6 and status 1 sends command 4, both under type 4 as header-only
     * frames. Any other status sends nothing.
     */
    public static void sendCallStatus(int status) {
        if (status == 0x00) {
            sendPacket((byte) 4, (byte) 6, new byte[]{
            });
        } else if (status == 0x01) {
            sendPacket((byte) 4, (byte) 4, new byte[]{
            });
        }
    }

    public static void sendSyncRequest(boolean isSuccess) {
        sendPacket((byte) 2, (byte) 9, new byte[]{
                (byte) (isSuccess ? 1 : 0)
        });
    }

    /**
     * Both step values keep only their low byte. Time and pace take two bytes, and distance and
     * calorie take four bytes each, all high first, for 14 bytes in total. For example, a time of
     * 1000 gives 0x03 0xE8.
     */
    public static void sendSportData(int overallStep, int donStep, NordicPhoneSportBean bean) {
        sendPacket((byte) 3, (byte) 64, new byte[]{
                (byte) overallStep,
                (byte) donStep,
                (byte) ((bean.getSportTime() >> 8) & 0xFF),
                (byte) (bean.getSportTime() & 0xFF),
                (byte) ((bean.getSportDistance() >> 24) & 0xFF),
                (byte) ((bean.getSportDistance() >> 16) & 0xFF),
                (byte) ((bean.getSportDistance() >> 8) & 0xFF),
                (byte) (bean.getSportDistance() & 0xFF),
                (byte) ((bean.getSportCalorie() >> 24) & 0xFF),
                (byte) ((bean.getSportCalorie() >> 16) & 0xFF),
                (byte) ((bean.getSportCalorie() >> 8) & 0xFF),
                (byte) (bean.getSportCalorie() & 0xFF),
                (byte) ((bean.getSportPace() >> 8) & 0xFF),
                (byte) (bean.getSportPace() & 0xFF)
        });
    }

    /**
     * Reads the sport date as epoch milliseconds and splits it into calendar fields in the default
     * time zone. The year keeps its last two digits, and the month adds 1 because Calendar.MONTH
     * counts from 0. The 26-byte payload is: end flag, six date and time bytes, sport type, time
     * (2), distance (4), calorie (4), pace (2), step (4) and average (2).
     */
    public static void sendSportRecord(boolean over, int sportType, NordicPhoneSportBean bean) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(bean.getSportDate()));
        sendPacket((byte) 3, (byte) 65, new byte[]{
                (byte) (over ? 1 : 0),
                (byte) (calendar.get(Calendar.YEAR) % 1000 % 100),
                (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) (calendar.get(Calendar.DAY_OF_MONTH)),
                (byte) (calendar.get(Calendar.HOUR_OF_DAY)),
                (byte) (calendar.get(Calendar.MINUTE)),
                (byte) (calendar.get(Calendar.SECOND)),
                (byte) (sportType),
                (byte) ((bean.getSportTime() >> 8) & 0xFF),
                (byte) (bean.getSportTime() & 0xFF),
                (byte) ((bean.getSportDistance() >> 24) & 0xFF),
                (byte) ((bean.getSportDistance() >> 16) & 0xFF),
                (byte) ((bean.getSportDistance() >> 8) & 0xFF),
                (byte) (bean.getSportDistance() & 0xFF),
                (byte) ((bean.getSportCalorie() >> 24) & 0xFF),
                (byte) ((bean.getSportCalorie() >> 16) & 0xFF),
                (byte) ((bean.getSportCalorie() >> 8) & 0xFF),
                (byte) (bean.getSportCalorie() & 0xFF),
                (byte) ((bean.getSportPace() >> 8) & 0xFF),
                (byte) (bean.getSportPace() & 0xFF),
                (byte) ((bean.getSportStep() >> 24) & 0xFF),
                (byte) ((bean.getSportStep() >> 16) & 0xFF),
                (byte) ((bean.getSportStep() >> 8) & 0xFF),
                (byte) (bean.getSportStep() & 0xFF),
                (byte) ((bean.getAveBp() >> 8) & 0xFF),
                (byte) (bean.getAveBp() & 0xFF)
        });
    }

    /**
     * The payload is the page id byte followed by the text as UTF-16. On API 27 (O_MR1) and later,
     * "UnicodeLittleUnmarked" gives little-endian bytes with no byte-order mark; older levels use
     * the "Unicode" charset. The result is cut to 198 bytes, so it always fits one frame and
     * sendPacket never splits it.
     */
    public static void sendNotifyText(NordicNotifyBean mNordicNotifyBean) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(new byte[]{(byte) mNordicNotifyBean.getNordicNotifyEnum().getPageId()});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                bos.write(mNordicNotifyBean.getText().getBytes("UnicodeLittleUnmarked"));
            } else {
                bos.write(mNordicNotifyBean.getText().getBytes("Unicode"));
            }
            byte[] mBytes = bos.toByteArray();
            if (mBytes.length > 198) {
                byte[] newByte = new byte[198];
                System.arraycopy(mBytes, 0, newByte, 0, 198);
                mBytes = newByte;
            }
            sendPacket((byte) 3, (byte) 49, mBytes);
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares type 3, command 69 with sendRawPacket, but sends the header alone.
     */
    public static void sendEndOfData() {
        sendPacket((byte) 3, (byte) 69, new byte[]{});
    }

    /**
     * Sends the caller's bytes unchanged as the payload, split by sendPacket if over 198 bytes; a
     * null array sends nothing.
     */
    public static void sendRawPacket(byte[] data) {
        sendPacket((byte) 3, (byte) 69, data);
    }

    // Guess: no sender in the first commit matches; parameterless like the other [04 xx] commands.
    public static void sendMusicStop() {
        sendShortCommand((byte) 4, (byte) 7);
    }

    /**
     * Like the other parameterless senders built on sendShortCommand, this gives an 8-byte frame:
     * the six-byte prefix plus the type and command bytes.
     */
    public static void sendCommandFourThree() {
        sendShortCommand((byte) 4, (byte) 3);
    }

    public static void sendCommandFourOne() {
        sendShortCommand((byte) 4, (byte) 1);
    }

    /**
     * Shares type 3, command 50 with sendRawBytes, but sends only the header.
     */
    public static void sendClearData() {
        sendPacket((byte) 3, (byte) 50, new byte[]{});
    }

    /**
     * Encodes like sendNotifyText, but with no page id and no truncation. Text over 198 bytes is
     * split across frames, and each frame repeats the type 3, command 55 header.
     */
    public static void sendTextData(String text) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                bos.write(text.getBytes("UnicodeLittleUnmarked"));
            } else {
                bos.write(text.getBytes("Unicode"));
            }
            sendPacket((byte) 3, (byte) 55, bos.toByteArray());
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void sendCommandFourEleven() {
        sendShortCommand((byte) 4, (byte) 11);
    }

    public static void sendCommandTwoTwentyTwo() {
        sendShortCommand((byte) 2, (byte) 22);
    }

    public static void sendCodeSixtySix() {
        sendShortCommand((byte) 3, (byte) 66);
    }

    public static void sendCommandElevenTen() {
        sendShortCommand((byte) 10, (byte) 11);
    }

    public static void sendCodeThreeOne() {
        sendShortCommand((byte) 1, (byte) 3);
    }

    public static void sendCodeTwoOne() {
        sendShortCommand((byte) 2, (byte) 1);
    }

    public static void sendCodeFiftyFour() {
        sendShortCommand((byte) 3, (byte) 54);
    }

    public static void sendCommandOneFive() {
        sendShortCommand((byte) 1, (byte) 5);
    }

    public static void sendCodeFiftyThree() {
        sendShortCommand((byte) 3, (byte) 53);
    }

    /**
     * The config value keeps only its low byte.
     */
    public static void sendSetting68(int config) {
        sendPacket((byte) 3, (byte) 68, new byte[]{(byte) config});
    }

    public static void sendCommandOneSeven() {
        sendShortCommand((byte) 1, (byte) 7);
    }

    /**
     * The sendSetting methods other than sendSetting68 use type 10, with the number as the command
     * byte and the config value as one payload byte.
     */
    public static void sendSetting19(int config) {
        sendPacket((byte) 10, (byte) 19, new byte[]{(byte) config});
    }

    public static void sendSetting8(int config) {
        sendPacket((byte) 10, (byte) 8, new byte[]{(byte) config});
    }

    public static void sendSetting7(int config) {
        sendPacket((byte) 10, (byte) 7, new byte[]{(byte) config});
    }

    public static void sendSetting20(int config) {
        sendPacket((byte) 10, (byte) 20, new byte[]{(byte) config});
    }

    public static void sendSetting5(int config) {
        sendPacket((byte) 10, (byte) 5, new byte[]{(byte) config});
    }

    public static void sendSetting15(int config) {
        sendPacket((byte) 10, (byte) 15, new byte[]{(byte) config});
    }

    public static void sendSetting17(int config) {
        sendPacket((byte) 10, (byte) 17, new byte[]{(byte) config});
    }

    public static void sendSetting4(int config) {
        sendPacket((byte) 10, (byte) 4, new byte[]{(byte) config});
    }

    public static void sendSetting3(int config) {
        sendPacket((byte) 10, (byte) 3, new byte[]{(byte) config});
    }

    /**
     * The sendCode methods that call sendDirect all send type 10, command 1, with their code as
     * the only payload byte, so this frame's data is 0x0A 0x01 0x06.
     */
    public static void sendCodeSix() {
        sendDirect(0x06);
    }

    public static void sendCodeFive() {
        sendDirect(0x05);
    }

    public static void sendCodeEight() {
        sendDirect(0x08);
    }

    public static void sendCodeThree() {
        sendDirect(0x03);
    }

    public static void sendCodeTwo() {
        sendDirect(0x02);
    }

    public static void sendCodeFour() {
        sendDirect(0x04);
    }

    public static void sendCodeOne() {
        sendDirect(0x01);
    }

    public static void sendCodeFifteen() {
        sendDirect(0x0f);
    }

    public static void sendCodeNine() {
        sendDirect(0x09);
    }

    public static void sendCodeSeven() {
        sendDirect(0x07);
    }

    public static void sendRawBytes(byte[] data) {
        sendPacket((byte) 3, (byte) 50, data);
    }

    /**
     * Builds the header itself instead of going through sendPacket, which gives the same frame as
     * sendPacket with an empty payload.
     */
    private static void sendShortCommand(byte type, byte command) {
        byte[] body = new byte[]{type, command};
        sendFrame(body, false, false);
    }

    // payloads longer than 198 bytes are split, each chunk carrying the command header; an empty
    // payload sends the command header alone
    private static void sendPacket(byte type, byte command, byte[] payload) {
        // A null payload returns silently without sending anything.
        if (payload == null) return;
        byte[] header = {type, command};
        // A payload of exactly 198 bytes still goes out as one frame; only longer ones are split.
        if (payload.length > 198) {
            List<byte[]> chunks = ByteUtils.splitBytes(payload, 198);
            if (chunks == null) return;
            if (chunks.isEmpty()) return;
            for (int i = 0; i < chunks.size(); i++) {
                byte[] chunk = chunks.get(i);
                if (chunk.length == 0) continue;
                // Every chunk except the last sets the more flag. If splitBytes returns 198, 198
                // and 4 bytes for a 400-byte payload, the first two frames carry the flag and the
                // third does not. Skipping an empty chunk does not change which index counts as
                // last.
                boolean after = (i != chunks.size() - 1);
                byte[] combined = new byte[2 + chunk.length];
                System.arraycopy(header, 0, combined, 0, 2);
                System.arraycopy(chunk, 0, combined, 2, chunk.length);
                sendFrame(combined, after, false);
            }
        } else {
            byte[] combined = new byte[2 + payload.length];
            System.arraycopy(header, 0, combined, 0, 2);
            System.arraycopy(payload, 0, combined, 2, payload.length);
            sendFrame(combined, false, false);
        }
    }

    /**
     * Frame layout: 0xED, a flags byte, 0x00, the CRC-8 of data, the data length as two bytes high
     * first, then data. Flags start at 0x40; bit 7 (0x80) marks that more frames follow, and bit 5
     * (0x20) is the paired bit, which every caller here passes as false. Example: data {4, 7}
     * becomes ED 40 00 crc 00 02 04 07, and a continuing chunk has flags 0xC0.
     */
    private static void sendFrame(byte[] data, boolean more, boolean paired) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bos.write(0xed);

            int flags = 0x40;
            if (more) flags |= 1 << 7;
            if (paired) flags |= 1 << 5;
            bos.write(flags);

            bos.write(0x00);

            // The checksum covers only the type, command and payload bytes in data, not the
            // prefix.
            int checksum = Crc8Utils.computeCrc8(data);
            bos.write(checksum);

            int len = data.length;
            bos.write(len / 256);
            bos.write(len % 256);

            bos.write(data);

            GattWriteQueue.getInstance().send(bos.toByteArray());
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void sendDirect(int command) {
        byte[] data = new byte[]{(byte) command};
        sendPacket((byte) 10, (byte) 1, data);
    }
}
