/*
 * Wraps each public method annotated with Paging, starting a PageHelper page from its trailing
 * arguments before the call and clearing it afterward.
 */
package com.zalvotix.utility.page.mybatis;

import com.github.pagehelper.PageHelper;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class PagingAspect {
    // The last two arguments of a @Paging method are taken as page number and page size.
    @Around("execution(public * *(..)) && @annotation(com.zalvotix.utility.page.mybatis.Paging)")
    public Object page(ProceedingJoinPoint pjp) throws Throwable {
        final Object[] args = pjp.getArgs();
        // Checked before the try, so no page is started or cleared.
        if (args.length < 2) {
            throw new Throwable("page method parameter number is not correct.");
        }

        try {
            // A null or non-Integer argument throws here, before startPage.
            int pageNum = (int) args[args.length - 2];
            int pageSize = (int) args[args.length - 1];
            PageHelper.startPage(pageNum, pageSize);
            return pjp.proceed();
        } finally {
            // Runs even when the call throws, so page settings cannot leak into later queries on
            // this thread.
            PageHelper.clearPage();
        }
    }
}
