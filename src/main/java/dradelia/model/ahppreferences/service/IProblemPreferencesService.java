package dradelia.model.ahppreferences.service;

import dradelia.entity.preferences.preferencecollection.PreferenceCollection;

public interface IProblemPreferencesService {

	/**
	 * Returns the stored collection whose builds have these four types, or null.
	 */
	PreferenceCollection get(String mainType, String otherType, String leftType, String rightType);

	/**
	 * Stores the collection, replacing the one with the same types.
	 */
	void addOrUpdate(PreferenceCollection collection);
}
