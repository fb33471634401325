/*
 * A Serializable class with no fields or behaviour of its own.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import java.io.Serializable;

public class SelectedService implements Serializable {
}
