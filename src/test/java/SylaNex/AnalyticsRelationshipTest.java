/*
 * Checks that an AnalyticsRelationship built from a name and a parent ElementDefinition reads its
 * relationship, both roles and its display text from the parent's map.
 */
package SylaNex;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

public class AnalyticsRelationshipTest {
	@Test
	public void readsItsRolesFromTheParentDefinition() {
		// The display text is stored under the key AccountProfiles, which is also the Relationship
		// value, and the last assertion expects that text back.
		ElementDefinition parent = new ElementDefinition(Map.of("Relationship", "AccountProfiles",
				"FromRole", "Accounts", "ToRole", "Profiles", "AccountProfiles", "Account has profiles"));
		AnalyticsRelationship relationship = new AnalyticsRelationship("Profiles", parent);
		assertEquals("AccountProfiles", relationship.getRelationship());
		assertEquals("Accounts", relationship.getFromRole());
		assertEquals("Profiles", relationship.getToRole());
		assertEquals("Account has profiles", relationship.getRelationshipDisplay());
	}
}
