package com.zendavel.qvpn.api.locationmodule.models.nekudo;

/**
 * Reply of the nekudo lookup; no field of it is read.
 */
public class NekudoModel {
}
