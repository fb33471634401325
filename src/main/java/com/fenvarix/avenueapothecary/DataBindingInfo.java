/*
 * Empty class with no fields or methods.
 */
package com.fenvarix.avenueapothecary;

public class DataBindingInfo {

}
