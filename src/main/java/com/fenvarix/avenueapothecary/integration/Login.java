package com.fenvarix.avenueapothecary.integration;

/** The login screen, as started when a saved credential is missing: the same screen as BookLogin. */
public class Login extends BookLogin {
}
