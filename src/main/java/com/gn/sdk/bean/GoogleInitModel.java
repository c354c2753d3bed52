package com.gn.sdk.bean;

/**
 * The data of the reply to the Play key query (config/rsa/obtain); no caller reads it.
 */
public class GoogleInitModel {
}
