/*
 * Checked exception that TextViewValidator.validate catches and counts as a failed rule.
 */
package com.dortero.sdk.android.validation;

public final class ValidationException extends Exception
{
}
