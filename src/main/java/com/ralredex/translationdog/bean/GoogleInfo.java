/*
 * Declares an empty class with no fields or methods.
 */
package com.ralredex.translationdog.bean;

public class GoogleInfo {
}
