package dradelia.entity.problemelement.entities;

/**
 * A named element of a decision problem. The type groups elements (for example "Expert" or
 * "Alternative") and the order is the position the user gave it.
 */
public class ProblemElement {

	String name;
	String type;
	int order;

	public ProblemElement(String name, String type, int order) {
		this.name = name;
		this.type = type;
		this.order = order;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public int getOrder() {
		return order;
	}
}
