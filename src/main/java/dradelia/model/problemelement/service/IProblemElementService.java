/*
 * Injection key for the element service; it declares no methods.
 */
package dradelia.model.problemelement.service;

public interface IProblemElementService {
}
