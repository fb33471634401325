/*
 * Callback taking one WsPlusInformationResponseVo; each implementer decides what to do with it.
 */
package com.fenvarix.wacclientlib.interfaces;

import com.fenvarix.wacclientlib.pojos.WsPlusInformationResponseVo;

public interface WsPlusInformationResponseListener {
    void onWsPlusInformationResponse(WsPlusInformationResponseVo wsPlusInformationResponseVo);
}
