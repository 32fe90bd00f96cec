/*
 * Declares an empty public class with no fields or methods.
 */
package com.brivania.service;

public class FYConfig {

}
