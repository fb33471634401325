package com.fenvarix.avenueapothecary.appointments;

/**
 * An empty class with no fields or methods declared.
 */
public class MyAccount {

}
