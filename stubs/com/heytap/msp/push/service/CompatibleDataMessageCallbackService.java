// Stand-in for OPPO/HeyTap push (not served; push service): the older-protocol service that receives pushed messages.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
