/*
 * Checks that PagingAspect, proxied around @Paging methods, starts a PageHelper page from the last
 * two arguments, clears it after the call, and rejects methods with fewer arguments.
 */
package com.zalvotix.utility.page.mybatis;

import static org.junit.Assert.*;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import java.lang.reflect.UndeclaredThrowableException;
import org.junit.Test;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;

public class PagingAspectTest {
    public static class Service {
        @Paging
        public Page<?> list(String name, int pageNum, int pageSize) {
            // Hands back the page the aspect started, so the test can inspect it.
            return PageHelper.getLocalPage();
        }

        @Paging
        public void one(int pageNum) {}
    }

    @Test
    public void pagesWithLastTwoArgumentsAndRejectsFewer() {
        AspectJProxyFactory factory = new AspectJProxyFactory(new Service());
        factory.addAspect(new PagingAspect());
        Service service = factory.getProxy();
        Page<?> page = service.list("x", 3, 10);
        // The aspect cleared the thread-local page after the call returned.
        assertNull(PageHelper.getLocalPage());
        assertEquals(3, page.getPageNum());
        assertEquals(10, page.getPageSize());
        try {
            service.one(1);
            fail();
        } catch (UndeclaredThrowableException e) {
            assertEquals("page method parameter number is not correct.", e.getCause().getMessage());
        }
    }
}
