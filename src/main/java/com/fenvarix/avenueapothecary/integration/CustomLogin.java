package com.fenvarix.avenueapothecary.integration;

/** The login screen for Globals.LOGIN_SCREEN_TYPE other than 1: the same screen as BookLogin. */
public class CustomLogin extends BookLogin {
}
