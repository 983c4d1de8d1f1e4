/*
 * A serializable type with no state and no members.
 */
package com.ixnenia.android.model;

import java.io.Serializable;

public final class Payload
    implements Serializable
{
}
