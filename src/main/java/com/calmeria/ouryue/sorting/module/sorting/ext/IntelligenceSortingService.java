/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.calmeria.ouryue.sorting.module.sorting.ext;

public class IntelligenceSortingService {
}
