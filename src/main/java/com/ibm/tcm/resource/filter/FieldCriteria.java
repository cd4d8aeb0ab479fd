package com.ibm.tcm.resource.filter;

import com.ibm.tcm.ras.TCMLogger;

import java.util.Vector;

/**
 *	FieldCriteria object defines a single field which can be used
 *	in a query.  FieldCriteria name, operator, and values.
 *	An example of a TeamConnection criteria could be (official_longname, Equals,
 *	AS400, S390) which correspond to the TeamConnection criteria 
 *	(official_longname Equals "AS400" OR official_longname Equals "S390").  In this
 *	example, the field name is "official_longname", the operator is (Equals), and the
 *	values are (AS400) and (S390).
 *
 */
public class FieldCriteria {

	private static final String copyright = 
	"\n\n5648-D85 (C) Copyright Acme Ltd. 2000, 2001.\n\n";

	/**
	 * TCM field name.
	 */
	public String fieldName;

	/**
	 * Field operator. (i.e. EQUALS, DOES_NOT_CONTAIN, etc.).
	 */
	public int operator;

	/**
	 * Vector of String which comprises the field values.
	 */
	public Vector values;


	/**
	 * Creates a FieldCriteria with no values.
	 *
	 * @param fieldName Field name of the critieria.
	 * @param operator Comparison operator.
	 */
	public FieldCriteria(String fieldName, int operator) {

		this.fieldName = fieldName;
		this.operator = operator;
		values = new Vector();

	}

	/**
	 * Creates a FieldCriteria with a list of values.
	 *
	 * @param fieldName Field name of the critieria.
	 * @param operator Comparison operator.
	 * @param values Vector of Strings representing the values.
	 */
	public FieldCriteria(String fieldName, int operator, Vector values) {

		this.fieldName = fieldName;
		this.operator = operator;
		// Keeps the caller's Vector itself, so later addValue calls also change that Vector. A
		// null values makes addValue and equals throw NullPointerException.
		this.values = values;

	}

	/** 
	 * Adds a value to the FieldCriteria.
	 *
	 * @param value value to add to the FieldCriteria.
	 */
	public void addValue(String value) {

		values.addElement(value);

	}

	/**
	 * Compares to FieldCriteria for equality.  Two filter criteria
	 * are considered equal if the fieldName, operators, and
	 * values match.
	 *
	 * @param fieldCriteria The FieldCriteria to compare.
	 * @return true if all attributes match.
	 */
	public boolean equals(FieldCriteria fieldCriteria) {
		

		// This overloads rather than overrides Object.equals, so it runs only when the argument's
		// static type is FieldCriteria. A null argument throws NullPointerException.
		final String methodName = "equals";

		if (TCMLogger.traceLogger.isLogging)	
			TCMLogger.traceLogger.entry(256L, this, methodName, fieldCriteria);

		boolean returnval = true;

		// Field names match ignoring case, while the values below match with String.equals, which
		// is case-sensitive.
		if (!fieldName.equalsIgnoreCase(fieldCriteria.fieldName)) {
			returnval = false;
			if (TCMLogger.traceLogger.isLogging)	
				TCMLogger.traceLogger.trace(16L, this, methodName, "Field names "+fieldName+", "+fieldCriteria.fieldName+" not equal.");
		}
		else if (operator != fieldCriteria.operator) {
			returnval = false;
			if (TCMLogger.traceLogger.isLogging)	
				TCMLogger.traceLogger.trace(16L, this, methodName, "Operators "+operator+", "+fieldCriteria.operator+" not equal.");
		}
		else {
			Vector fieldCriteriaValues = fieldCriteria.values;
			// Equal sizes plus containsAll ignore order. With duplicates, (AS400, AS400, S390)
			// still matches (S390, S390, AS400).
			if (values.size() != fieldCriteriaValues.size()) {
				returnval = false;
				if (TCMLogger.traceLogger.isLogging)	
					TCMLogger.traceLogger.trace(16L, this, methodName, "Number of values "+values.size()+", "+fieldCriteriaValues.size()+" not equal.");
			}
			else if (!values.containsAll(fieldCriteriaValues)) {
				returnval = false;
				if (TCMLogger.traceLogger.isLogging)	
					TCMLogger.traceLogger.trace(16L, this, methodName, "Vector of values not equal.");
			}
		}

		if (TCMLogger.traceLogger.isLogging)	
			TCMLogger.traceLogger.exit(256L, this, methodName, new Boolean(returnval));

		return returnval;

	}
}
