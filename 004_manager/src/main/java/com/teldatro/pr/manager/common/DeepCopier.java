/*
 * Default deep copy by a serialization round-trip through SerializationUtils.clone.
 */
package com.teldatro.pr.manager.common;

import java.io.Serializable;

import org.apache.commons.lang3.SerializationUtils;

public interface DeepCopier<T extends Serializable> {

	default T deepCopy(T root) {
		return SerializationUtils.clone(root);
	}
}
