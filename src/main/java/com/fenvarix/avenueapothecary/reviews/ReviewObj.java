/*
 * A class declaring no fields, constructors or methods of its own.
 */
package com.fenvarix.avenueapothecary.reviews;

public class ReviewObj {
}
