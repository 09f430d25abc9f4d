/*
 * Empty implementation registered under IProblemElementService.
 */
package dradelia.model.problemelement.service;

public class ProblemElementService implements IProblemElementService {
}
