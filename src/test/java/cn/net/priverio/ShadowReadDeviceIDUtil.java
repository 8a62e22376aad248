package cn.net.priverio;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.net.evvitro.utils.ReadDeviceIDUtil;

/**
 * The handset's licence for the job tests: every login gets device id 358000052, which the stand-in's seed
 * knows as a handset of company 1000, in place of the id read from the encrypted file on the SD card.
 */
@Implements(ReadDeviceIDUtil.class)
public class ShadowReadDeviceIDUtil {
	public static final long DEVICE_ID = 358000052L;

	@Implementation
	protected static long getDevicId(Context context) {
		return DEVICE_ID;
	}
}
