/*
 * A plain class declaring no fields or methods of its own.
 */
package com.fenvarix.wacclientlib.pojos;

public class WsPlusInformationResponseVo {
}
