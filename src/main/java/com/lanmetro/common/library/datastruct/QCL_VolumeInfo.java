package com.lanmetro.common.library.datastruct;

/**
 * One NAS volume offered for a station install; the login result controller only collects them.
 */
public class QCL_VolumeInfo {
}
