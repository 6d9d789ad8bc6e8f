// Stand-in for the afinal library's view-injection annotation (afinal is not served by Maven Central).
// Only what GuideActivity uses: a view id and the name of a click handler. Nothing reads it at run time.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int id();

	String click() default "";
}
